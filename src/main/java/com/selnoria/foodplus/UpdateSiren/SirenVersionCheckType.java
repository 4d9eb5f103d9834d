package com.selnoria.foodplus.UpdateSiren;

/**
 * How often Siren checks the published version. IMMEDIATELY checks on every call.
 */
public enum SirenVersionCheckType {
    IMMEDIATELY
}
