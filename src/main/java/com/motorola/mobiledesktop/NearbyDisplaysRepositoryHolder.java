package com.motorola.mobiledesktop;

/**
 * Holds the one NearbyDisplaysRepository (NearbyDisplaysRepository.getInstance). The class is
 * loaded, and the repository built, on the first getInstance call.
 */
public final class NearbyDisplaysRepositoryHolder {
    public static final NearbyDisplaysRepository instance = new NearbyDisplaysRepository();

    private NearbyDisplaysRepositoryHolder() {
    }
}
