package com.ixmeria.sdklib.sdk.entity;

/**
 * Base of the entities that are read from and written to JSON.
 */
public abstract class BaseJSONEntity {
}
