/*
 * Kind of target a LaunchItem stands for: app, web page, phone or shortcut.
 */
package tw.obmebex.desktop.model;

public enum ItemKind {
    APP, WEB, PHONE, SHORTCUT;
}
