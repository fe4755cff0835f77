/*
 * Stand-in for the FTP server that pile firmware comes from (a backend, see stubs/java/backend):
 * Apache FtpServer on loopback, at the port and with the accounts of the "ftp" object of the
 * backend stand-in's data files; each account's home is a folder beside the data (read only).
 * The firmware lookup routes of stubs/backend/homecharge.json name these accounts and files.
 */
package ftpserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

public final class FirmwareFtpServer {
    private final FtpServer server;
    private final int port;

    private FirmwareFtpServer(FtpServer server, int port) {
        this.server = server;
        this.port = port;
    }

    /** Starts the server that the data files' "ftp" object describes; null when none does. */
    public static FirmwareFtpServer start(String dataFile) throws IOException, FtpException {
        Path folder = Paths.get(dataFile).toAbsolutePath().getParent();
        JsonObject ftp = null;
        try (Stream<Path> files = Files.list(folder)) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                if (file.toString().endsWith(".json")) {
                    try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                        JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
                        if (data.has("ftp")) {
                            ftp = data.getAsJsonObject("ftp");
                        }
                    }
                }
            }
        }
        if (ftp == null) {
            return null;
        }
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        for (JsonElement u : ftp.getAsJsonArray("users")) {
            JsonObject account = u.getAsJsonObject();
            BaseUser user = new BaseUser();
            user.setName(account.get("name").getAsString());
            user.setPassword(account.get("password").getAsString());
            user.setHomeDirectory(folder.resolve(account.get("home").getAsString()).toString());
            users.save(user);
        }
        int port = ftp.get("port").getAsInt();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        FtpServerFactory factory = new FtpServerFactory();
        factory.setUserManager(users);
        factory.addListener("default", listener.createListener());
        FtpServer server = factory.createServer();
        server.start();
        return new FirmwareFtpServer(server, port);
    }

    public int port() {
        return port;
    }

    public void stop() {
        server.stop();
    }
}
