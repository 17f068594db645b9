// Stand-in for afinal (not served): form fields and files for a FinalHttp POST.
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
    private final Map<String, String> fields = new LinkedHashMap<String, String>();
    private final Map<String, File> files = new LinkedHashMap<String, File>();

    public AjaxParams() {
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            fields.put(key, value);
        }
    }

    /** Adds a file part; throws FileNotFoundException if the file does not exist. */
    public void put(String key, File file) throws FileNotFoundException {
        // A null file is skipped here without an error, while afinal opens the file as it is put
        // and so throws on null.
        if (key == null || file == null) {
            return;
        }
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        files.put(key, file);
    }

    public Map<String, String> getFields() {
        return Collections.unmodifiableMap(fields);
    }

    public Map<String, File> getFiles() {
        return Collections.unmodifiableMap(files);
    }

    /** "k1=v1&k2=v2&file=FILE" for logging. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        for (String key : files.keySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append("=FILE");
        }
        return sb.toString();
    }
}
