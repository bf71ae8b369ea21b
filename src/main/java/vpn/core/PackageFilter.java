/*
 * Package-name list with two flags, stored as newline-joined text. Both factories set enabled to
 * true and copy the given list; they differ only in the exclusive flag. toText returns an empty
 * string for a null or empty list. fromText always replaces entries with a fresh list, which stays
 * empty for null or empty text. Example: entries a and b give "a\nb", which reads back as a and b.
 * Trailing empty names are lost on that round trip, because split drops trailing empty strings.
 */
package vpn.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.annotation.Keep;

@Keep
public class PackageFilter {    public boolean enabled;    public boolean exclusive;    public ArrayList<String> entries;    public static PackageFilter createEnabled(List<String> apps) {        PackageFilter packageFilter = new PackageFilter();        packageFilter.enabled = true;        packageFilter.exclusive = true;        packageFilter.entries = new ArrayList<>(apps);        return packageFilter;    }    public static PackageFilter createDisabled(List<String> apps) {        PackageFilter packageFilter = new PackageFilter();        packageFilter.enabled = true;        packageFilter.exclusive = false;        packageFilter.entries = new ArrayList<>(apps);        return packageFilter;    }    public String toText() {        if (entries == null || entries.size() == 0) return "";        final StringBuilder text = new StringBuilder();        for (String packageName : entries) {            if (text.length() > 0) text.append("\n");            text.append(packageName);        }        return text.toString();    }    public void fromText(String text) {        entries = new ArrayList<>();        if (text != null && text.length() > 0) {            final String[] split = text.split("\n");            Collections.addAll(entries, split);        }    }}
