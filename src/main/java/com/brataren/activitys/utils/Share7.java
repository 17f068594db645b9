/*
 * Declares an empty class Share7 with no fields or methods.
 */
package com.brataren.activitys.utils;

public class Share7 {
}
