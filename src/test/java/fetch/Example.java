package fetch;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.Value;
import org.graalvm.polyglot.proxy.ProxyExecutable;

/**
 * Does the host plugin's part: runs a script as an async function with a FetchClient
 * bound as `client`, and runs the main thread's tasks until it settles.
 */
public class Example {
    public static Value run(String script) throws InterruptedException {
        FetchClient client = new FetchClient();
        client.setPlugin(new Plugin() {});
        Context context = Context.newBuilder("js").allowAllAccess(true)
                .option("engine.WarnInterpreterOnly", "false").build();
        context.getBindings("js").putMember("client", client);
        // One-element array so the lambda can store the settled value.
        Value[] outcome = new Value[1];
        // Used for both resolve and reject, so a rejection also ends the loop, returning the
        // error.
        ProxyExecutable settle = args -> outcome[0] = args[0];
        context.eval("js", "(async () => {" + script + "})()").invokeMember("then", settle, settle);
        // Whatever thread calls run plays the main thread; take blocks forever if nothing settles
        // and nothing is queued.
        while (outcome[0] == null)
            Bukkit.MAIN_THREAD.take().run();
        return outcome[0];
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(run("const r = await client.fetch('" + args[0] + "', client.getFetchOptions());"
                + " return r.statusCode() + '\\n' + r.body();"));
    }
}
