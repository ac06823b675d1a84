/*
 * Holds one filter row: its kind, caption, tick state, count and matched value.
 */
package kz.fentelio.almaz;

public class FilterListItem {
    int count;
    String caption;
    boolean ischecked;
    String value;
    String type;

    public FilterListItem(String itemType) {
        this.type = itemType;
    }

}
