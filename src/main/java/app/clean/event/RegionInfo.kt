/*
 * Mutable holder of three strings: region name, region code and address.
 */
package app.clean.event

class RegionInfo(var regionName: String, var regionCode: String, var address: String)
