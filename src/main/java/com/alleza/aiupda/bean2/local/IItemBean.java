/*
 * Contract for any item that can supply a display title string.
 */
package com.alleza.aiupda.bean2.local;

public interface IItemBean {
    String getItemTitle();
}
