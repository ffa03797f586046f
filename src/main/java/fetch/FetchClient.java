/*
 * Turns a URI and FetchOptions into an HttpRequest and returns a Thenable whose then call sends it
 * asynchronously on the shared HttpClient. Whichever way the send ends, the resolve or reject
 * callback is scheduled onto the server's main thread, so setPlugin must be called first.
 */
package fetch;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class FetchClient {
    public HttpClient httpClient = HttpClient.newHttpClient();
    public Plugin plugin;

    public void setPlugin(Plugin plugin) {
        this.plugin = plugin;
    }

    public FetchOptions getFetchOptions() {
        return new FetchOptions();
    }

    // Runs the task on the server's main thread.
    private void runSync(Runnable task) {
        // instanceof is false for null, so an unset plugin reaches the Error.
        if (plugin instanceof Plugin) {
            Bukkit.getScheduler().runTask(plugin, task);
        } else
            throw new Error("Plugin is undefined. You must set the plugin by using `setPlugin`.");
    }

    public Thenable fetch(String uri, FetchOptions options) {
        HttpRequest.BodyPublisher body = options.body != null
                ? HttpRequest.BodyPublishers.ofString(options.body)
                : HttpRequest.BodyPublishers.noBody();

        HttpRequest.Builder builder = HttpRequest.newBuilder()
                .timeout(Duration.ofSeconds(options.timeout))
                .uri(URI.create(uri))
                .method(options.method, body);

        // Headers alternate name and value, e.g. {"Accept", "text/plain"}; an odd count makes
        // headers throw.
        if (options.headers.length > 0)
            builder = builder.headers(options.headers);

        final HttpRequest request = builder.build();

        // Each then call sends the request again.
        return (resolve, reject) -> httpClient.sendAsync(request, HttpResponse.BodyHandlers.ofString()).whenComplete((response, e) -> {
            if (e != null)
                runSync(() -> reject.execute(e));
            else
                runSync(() -> resolve.execute(response));
        });
    }
}
