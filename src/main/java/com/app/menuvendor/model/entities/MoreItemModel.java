package com.app.menuvendor.model.entities;

/**
 * Placeholder for an entry of the "more" screen; it carries no data.
 */
public class MoreItemModel {
}
