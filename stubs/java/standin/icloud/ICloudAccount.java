/*
 * Stand-in for Apple's iCloud data service (a sign-in and data service that can't be had): the
 * account is a folder on this machine, -Dicloud.account (default <tmpdir>/icloud), holding
 * contacts.json and calendar.json (JSON arrays of the app's contacts and events, with an iPhone's
 * labels and times) and the files of photos/ and videos/; no folder is an empty account.
 */
package standin.icloud;

import com.cydalin.mobiletrans.core.collect.calendar.bean.CalendarEvent;
import com.cydalin.mobiletrans.core.collect.contact.bean.ITarget;
import com.cydalin.mobiletrans.core.logic.icloud.CloudType;
import com.cydalin.mobiletrans.core.net.protocol.CodeFactory;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ICloudAccount {
    private static File getAccount() {
        return new File(System.getProperty("icloud.account", new File(System.getProperty("java.io.tmpdir"), "icloud").getPath()));
    }

    /** What the account holds of a kind; none when it holds no such file or folder. */
    public static List<?> fetch(CloudType type) throws Exception {
        File account = getAccount();
        if (type == CloudType.Contact || type == CloudType.Calendar) {
            File file = new File(account, type == CloudType.Contact ? "contacts.json" : "calendar.json");
            if (!file.exists()) {
                return new ArrayList<>();
            }
            byte[] bytes = new byte[(int) file.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(bytes);
            }
            String json = new String(bytes, StandardCharsets.UTF_8);
            return Arrays.asList(type == CloudType.Contact ? CodeFactory.decode(json, ITarget.TRawContact[].class)
                    : CodeFactory.decode(json, CalendarEvent[].class));
        }
        File[] files = new File(account, type == CloudType.Photo ? "photos" : "videos").listFiles(File::isFile);
        return files == null ? new ArrayList<>() : Arrays.asList(files);
    }
}
