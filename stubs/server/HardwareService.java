// Stand-in for the hardware switch server: the online switches (hardware encoding, import, record, save, AR, live AR, backgrounds) that the data folder holds.
package server;

import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static server.AppServer.DATA;
import static server.AppServer.GSON;
import static server.AppServer.map;

/** hardware/switch.json in the data folder holds the switches, answered under "data" with code 0. */
final class HardwareService {

    private HardwareService() {
    }

    static void register() {
        AppServer.route("/update/hardware_switch/data", request -> {
            File file = new File(DATA, "hardware/switch.json");
            return file.isFile() ? GSON.toJson(map("code", 0, "data",
                    JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)))) : null;
        });
    }
}
