/*
 * Contract for models that free their resources through release.
 */
package com.brataren.activitys.base;

public interface IModel {
    void release();
}
