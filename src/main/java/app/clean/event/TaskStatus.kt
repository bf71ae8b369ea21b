/*
 * Mutable status record; each secondary constructor sets status plus at most one other field, so
 * progress stays 0, active false and regionCode null unless set.
 */
package app.clean.event

class TaskStatus {
    var status: Int = 0
    var progress: Int = 0
    var active: Boolean = false
    var regionCode: String? = null

    constructor(newStatus: Int) {
        this.status = newStatus
    }

    constructor(newStatus: Int, newProgress: Int) {
        this.status = newStatus
        this.progress = newProgress
    }

    constructor(newStatus: Int, newRegionCode: String?) {
        this.status = newStatus
        this.regionCode = newRegionCode
    }
}
