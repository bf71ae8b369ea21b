/*
 * Marker class that carries the data binding build annotation and has no members.
 */
package app.build;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {}
