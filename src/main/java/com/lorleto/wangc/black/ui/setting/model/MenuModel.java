/*
 * Model class for the settings menu that declares no members.
 */
package com.lorleto.wangc.black.ui.setting.model;

public class MenuModel {
}
