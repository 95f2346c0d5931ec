/*
 * Stand-in for the ad SDK's ad info (com.anythink, an ad service not served here): the ad that was
 * shown, by its placement.
 */
package com.anythink.core.api;

public class ATAdInfo {
    public final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }
}
