// Stand-in host's example main: boots the mod, joins "Dev" (op), runs the server at 20 ticks a second
// and dispatches command lines from standard input as Dev; what Dev is told is printed as it arrives.
// With `--gather-data <folder>` it runs data generation into that folder and exits.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import net.minecraft.server.level.ServerPlayer;

public final class Main {
    public static void main(String[] args) throws Exception {
        Host host = Host.get();
        if (args.length == 2 && args[0].equals("--gather-data")) {
            Path out = Paths.get(args[1]).toAbsolutePath();
            host.gatherData(out);
            System.out.println("Data generated into " + out);
            System.exit(0);
        }
        ServerPlayer dev = host.join("Dev", true);
        Thread loop = new Thread(() -> {
            long next = System.nanoTime();
            while (true) {
                host.tick(1);
                next += 50_000_000L;
                long wait = next - System.nanoTime();
                if (wait > 0) try { Thread.sleep(wait / 1_000_000L); } catch (InterruptedException e) { return; }
                else next = System.nanoTime();
            }
        }, "Server thread");
        loop.setDaemon(true);
        loop.start();
        System.out.println("Dev joined. Type commands (a leading / is optional); end of input quits.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.startsWith("/")) line = line.substring(1);
            if (!line.isEmpty()) host.command(dev, line);
        }
        System.exit(0);
    }
}
