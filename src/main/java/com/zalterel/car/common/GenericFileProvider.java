/*
 * Adds nothing to FileProvider, reusing all of its behaviour under this class name.
 */
package com.zalterel.car.common;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
