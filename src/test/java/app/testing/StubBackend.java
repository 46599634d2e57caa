package app.testing;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the stub server of stubs/ once per test JVM, on port 443 of the loopback address that the app's
 * host names resolve to (the hosts file of surefire's argLine), and stops it when the JVM ends. Its
 * certificate is trusted (surefire's argLine).
 */
public final class StubBackend {
    private StubBackend() {}

    public static synchronized void start() throws Exception {
        // The property marks the server as running for the whole JVM, so every later call returns
        // here at once.
        if (System.getProperty("stub.started") != null) {
            return;
        }
        File dir = new File(System.getProperty("stub.keystore")).getParentFile();
        File log = new File(dir, "server.log");
        // The hosts file's first space-separated field is the loopback address the server binds
        // to.
        String address = Files.readString(new File(dir, "hosts").toPath()).split(" ")[0];
        Process process = new ProcessBuilder(
                Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("stub.classpath"), System.getProperty("stub.server"),
                "443", System.getProperty("stub.keystore"), "changeit", System.getProperty("stub.data"), address)
                .redirectErrorStream(true).redirectOutput(log).start();
        // Only this hook stops the child process, and it runs when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        long deadline = System.currentTimeMillis() + 60_000;
        // The server writes READY to its log once it listens. This waits up to 60 s, failing early
        // with the log if the process dies.
        while (!Files.readString(log.toPath()).contains("READY")) {
            if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("stub server did not start: " + Files.readString(log.toPath()));
            }
            Thread.sleep(100);
        }
        System.setProperty("stub.started", "true");
    }
}
