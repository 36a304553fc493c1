package com.ixmeria.sdklib.sdk.entity;

/**
 * 菜单项
 */
public class MenuItemJSONResultEntity extends BaseJSONEntity {
}
