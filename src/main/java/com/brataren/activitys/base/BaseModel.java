/*
 * Marker interface adding nothing beyond IModel's release method.
 */
package com.brataren.activitys.base;

public interface BaseModel extends IModel {
}
