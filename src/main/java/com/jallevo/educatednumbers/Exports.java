/*
 * Export file helpers: a fixed name per prefix and format, a path in the public Documents folder,
 * quoted CSV lines, writing the lines to disk and a send chooser for the file.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Objects;

class Exports {
    /** The export file name for the prefix, the same on every call. */
    static String name(boolean csv, String prefix) {
        // Prefix "a_" gives "a_export.csv", so a new export overwrites the previous one with that
        // prefix.
        return prefix + (csv ? "export.csv" : "export.txt");
    }

    static File file(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), name);
    }

    static void share(Context context, String title, File file) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/csv").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        context.startActivity(Intent.createChooser(send, title));
    }

    static String csv(Object... fields) {
        StringBuilder line = new StringBuilder();
        for (Object field : fields) {
            // Every field is quoted, inner quotes doubled and null written empty: 12, null and a"b
            // give "12","","a""b".
            line.append(line.length() > 0 ? "," : "").append('"').append(Objects.toString(field, "").replace("\"", "\"\"")).append('"');
        }
        return line.toString();
    }

    static void write(File file, List<String> lines) throws IOException {
        // Creates Documents if it is missing; an existing folder is fine.
        file.getParentFile().mkdirs();
        // Creates or truncates the file and writes each line in UTF-8 followed by a line
        // separator.
        Files.write(file.toPath(), lines);
    }
}
