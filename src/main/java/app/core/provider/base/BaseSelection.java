/*
 * Builds a SQL where clause and its bound arguments for a provider query. Subclasses call the
 * protected where methods, each adding one condition, and the getters hand the pieces to a query.
 * Values enter the text only as placeholders. For example, whereEquals on a with 1 and 2, then
 * whereNotIn on b with 3, gives (a=? OR a=?) AND b NOT IN (?) with arguments 1, 2, 3.
 */
package app.core.provider.base;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a selection with "?" placeholders and its arguments; conditions are joined with AND.
 */
public abstract class BaseSelection<T extends BaseSelection<T>> {
    private final StringBuilder selection = new StringBuilder();
    private final List<String> selectionArgs = new ArrayList<>();
    private final StringBuilder sortOrder = new StringBuilder();

    public abstract Uri baseUri();

    public Uri getUri() {
        return baseUri();
    }

    /**
     * The getters return null instead of empty text or arrays, which a content resolver reads as
     * no filter and no arguments.
     */
    public String getSelection() {
        return selection.length() == 0 ? null : selection.toString();
    }

    public String[] getSelectionArgs() {
        return selectionArgs.isEmpty() ? null : selectionArgs.toArray(new String[0]);
    }

    public String getSortOrder() {
        return sortOrder.length() == 0 ? null : sortOrder.toString();
    }

    private void start() {
        // Only conditions after the first get the AND joiner.
        if (selection.length() > 0) selection.append(" AND ");
    }

    private void addList(String column, String op, String[] values) {
        start();
        selection.append(column).append(op).append(" (");
        for (int i = 0; i < values.length; i++) {
            selection.append(i == 0 ? "?" : ",?");
            selectionArgs.add(values[i]);
        }
        selection.append(")");
    }

    /**
     * Repeats the column test once per value inside one bracketed group, joined by the given word.
     */
    private void addEach(String column, String op, String join, String[] values) {
        start();
        selection.append("(");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) selection.append(join);
            selection.append(column).append(op).append("?");
            selectionArgs.add(values[i]);
        }
        selection.append(")");
    }

    protected void whereEquals(String column, String[] values) {
        // Null or no values mean the column must be null, and no argument is added.
        if (values == null || values.length == 0) {
            start();
            selection.append(column).append(" IS NULL");
        } else {
            addEach(column, "=", " OR ", values);
        }
    }

    protected void whereIn(String column, String[] values) {
        addList(column, " IN", values);
    }

    protected void whereWithin(String column, String[] values) {
        addList(column, " IN", values);
    }

    protected void whereNotIn(String column, String[] values) {
        addList(column, " NOT IN", values);
    }

    protected void whereLike(String column, String[] values) {
        addEach(column, " LIKE ", " OR ", values);
    }

    protected void whereNotLike(String column, String[] values) {
        addEach(column, " NOT LIKE ", " AND ", values);
    }

    protected void whereFlag(String column, boolean value) {
        // With a single value the join is never used, giving (column=?) bound to 1 or 0.
        addEach(column, "=", "", new String[] {value ? "1" : "0"});
    }

    protected String[] toStrings(long... values) {
        String[] res = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            res[i] = String.valueOf(values[i]);
        }
        return res;
    }
}
