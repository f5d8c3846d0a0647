// Stand-in for a renamed deltaDNA SDK internal: the ImageMessages table columns.
package app.async;
public enum ImageMessageColumns {
    LOCATION("Location"), NAME("Name");
    public final String columnName;
    ImageMessageColumns(String columnName) { this.columnName = columnName; }
    public static String[] columns() { return new String[]{"_id", LOCATION.columnName, NAME.columnName}; }
}
