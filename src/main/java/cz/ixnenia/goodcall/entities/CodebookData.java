package cz.ixnenia.goodcall.entities;

/**
 * Data holding class for one codebook entry (an id and its display name)
 */

public class CodebookData {

    public int id;
    public String name;

    public CodebookData(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Entries are equal when their ids are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CodebookData)) return false;
        return id == ((CodebookData) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Spinner rows show the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
