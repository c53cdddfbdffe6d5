/*
 * Holds one icon from the server: two labels and the package and class naming an activity, filled
 * by Gson, with no setters.
 */
package model;

public class IconInfo {
    private String label;
    private String altLabel;
    private String packageName;
    private String className;

    public String getLabel() {
        return label;
    }

    public String getAltLabel() {
        return altLabel;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }
}
