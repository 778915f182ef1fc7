/*
 * Views a CosArray as four fixed slots. Each slot holds either an array, wrapped in
 * AttributeHolderImpl when read, or CosNull. Both constructors leave at least four entries, so
 * indices 0 to 3 exist for every getter and setter. Setting null writes CosNull, and getProvider
 * returns the same array that the slots edit.
 */
package com.motorola.mobiledesktop;

public class SlotList implements ProviderHolder {
    private final CosArray slots;

    public SlotList() {
        this.slots = new CosArray();
        CosNull nullValue = CosNull.INSTANCE;
        this.slots.addItem(nullValue);
        this.slots.addItem(nullValue);
        this.slots.addItem(nullValue);
        this.slots.addItem(nullValue);
    }

    public SlotList(CosArray list) {
        // The passed array is kept as is, so padding and later setSlot calls also change the
        // caller's array.
        this.slots = list;
        if (list.items.size() < 4 ) {
            // Padding runs from size up to 3; for example, 2 items gain 2 CosNull entries.
            // Lists of 4 or more are left as they are.
            for (int i = list.items.size(); i < 4; ++i) {
                this.slots.addItem(CosNull.INSTANCE);
            }
        }
    }

    private AttributeHolderImpl getSlot(int idx) {
        ChainableBase item = this.slots.getDirectAt(idx);
        // Any entry that is not a CosArray, CosNull included, reads back as null. A new
        // AttributeHolderImpl is built on every call, so two reads return different objects.
        return item instanceof CosArray ? new AttributeHolderImpl((CosArray) item) : null;
    }

    private void setSlot(int idx, AttributeHolderImpl slot) {
        ChainableBase item;
        if (slot == null) {
            item = CosNull.INSTANCE;
        } else {
            // The slot receives the holder's store field, not the holder itself.
            item = slot.store;
        }

        this.slots.setItem(idx, item);
    }

    @Override
    public ChainableBase getProvider() {
        return this.slots;
    }

    public AttributeHolderImpl getSlot1() {
        return this.getSlot(1);
    }

    public AttributeHolderImpl getSlot0() {
        return this.getSlot(0);
    }

    public AttributeHolderImpl getSlot3() {
        return this.getSlot(3);
    }

    public AttributeHolderImpl getSlot2() {
        return this.getSlot(2);
    }

    public void setSlot1(AttributeHolderImpl slot) {
        this.setSlot(1, slot);
    }

    public void setSlot0(AttributeHolderImpl slot) {
        this.setSlot(0, slot);
    }

    public void setSlot3(AttributeHolderImpl slot) {
        this.setSlot(3, slot);
    }

    public void setSlot2(AttributeHolderImpl slot) {
        this.setSlot(2, slot);
    }
}
