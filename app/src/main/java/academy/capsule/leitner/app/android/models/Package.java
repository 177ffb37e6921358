/*
 * Holds one row of the packages table as a plain mutable bean. Each field is private behind a
 * getter and setter pair that stores and returns the value unchanged, with no validation, and
 * unset fields keep Java defaults (0 for ints, null for strings).
 */
package academy.capsule.leitner.app.android.models;

/**
 * A word package as stored in the packages table. updateDate and ignoreStatus come from
 * packagesUpdate (see AppDatabase.getPackageUpdateInfo).
 */
public class Package {

    private int id;
    private String name;
    private String nameFa;
    /**
     * The price is a whole number with no unit here; PromoteActivity reads the packagePrice column
     * straight from the database rather than through this field.
     */
    private int price;
    private String image;
    private String background;
    /**
     * Unlike the int id, parentId is a String, so matching a child to its parent's getId() needs a
     * conversion.
     */
    private String parentId;
    private String updateDate;
    private int ignoreStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameFa() {
        return nameFa;
    }

    public void setNameFa(String nameFa) {
        this.nameFa = nameFa;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public int getIgnoreStatus() {
        return ignoreStatus;
    }

    public void setIgnoreStatus(int ignoreStatus) {
        this.ignoreStatus = ignoreStatus;
    }
}
