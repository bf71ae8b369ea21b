/*
 * Mutable pair of battery level and temperature, with no range checks.
 */
package app.clean.event

class BatteryState(var level: Int, var temperature: Int)
