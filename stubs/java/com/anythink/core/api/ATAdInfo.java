// Stand-in for the ad SDK (com.anythink.*): the info handed with an ad event.
package com.anythink.core.api;

/**
 * Carries no ad data here, unlike the SDK's.
 */
public class ATAdInfo {
}
