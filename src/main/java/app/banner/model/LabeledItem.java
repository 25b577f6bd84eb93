package app.banner.model;

/** One banner page: its data and its title. */
public class LabeledItem {
    public Object value;
    public String label;

    public LabeledItem(Object value, String label) {
        this.value = value;
        this.label = label;
    }
}
