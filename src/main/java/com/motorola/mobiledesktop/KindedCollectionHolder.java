/*
 * Declares a member element that carries a collection of items and an int kind, links back to an
 * original, and copies itself with a new owner, modality and visibility.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;

public interface KindedCollectionHolder extends CollectionSource, MemberElement {
    KindedCollectionHolder getOriginal();

    void setItems(Collection items);

    int getKind();

    @Override
    Collection getItems();

    KindedCollectionHolder copy(OwnerElement owner, ModalityOption modality, VisibilityOption visibility);
}
