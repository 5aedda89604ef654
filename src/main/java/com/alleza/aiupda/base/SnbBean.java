/*
 * Marker interface that makes beans Serializable so they can be passed around in serialized form.
 */
package com.alleza.aiupda.base;

import java.io.Serializable;

public interface SnbBean extends Serializable {
}
