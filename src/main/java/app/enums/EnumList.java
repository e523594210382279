/*
 * Exposes a fixed array of enum constants as a read-only list, answering size and get straight
 * from the array. contains, indexOf and lastIndexOf look only at the slot matching an element's
 * ordinal, so they find a constant only when it is stored at its own ordinal.
 */
package app.enums;

import java.io.Serializable;

import kotlin.collections.AbstractList;

public final class EnumList extends AbstractList implements Serializable {
    public final Enum[] entries;

    public EnumList(Enum[] enumArr) {
        this.entries = enumArr;
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Enum)) {
            return false;
        }
        Enum element = (Enum) obj;
        int ordinal = element.ordinal();
        Enum[] enumArr = this.entries;
        // An enum value belongs to the list when it is stored at its own ordinal
        if ((ordinal < 0 || ordinal > enumArr.length - 1 ? null : enumArr[ordinal]) == element) {
            return true;
        }
        return false;
    }

    @Override
    public final Object get(int index) {
        Enum[] enumArr = this.entries;
        int length = enumArr.length;
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + length);
        }
        return enumArr[index];
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        int ordinal = element.ordinal();
        Enum[] enumArr = this.entries;
        // An ordinal past the end gives null instead of an exception, so a constant from a larger
        // enum returns -1.
        if ((ordinal < 0 || ordinal > enumArr.length - 1 ? null : enumArr[ordinal]) != element) {
            return -1;
        }
        return ordinal;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        // Ordinals are unique within an enum, so the last index always equals the first.
        return indexOf(element);
    }
}
