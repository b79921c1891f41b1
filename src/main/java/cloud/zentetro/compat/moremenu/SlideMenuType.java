/*
 * Lists the slide menu looks that MoreMenuConfig can hold; TYPE1 is the only one.
 */
package cloud.zentetro.compat.moremenu;

/**
 * Looks of the slide menu.
 */
public enum SlideMenuType {
    TYPE1
}
