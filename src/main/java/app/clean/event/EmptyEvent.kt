/*
 * Stateless class; as a plain class, two instances are never equal.
 */
package app.clean.event

class EmptyEvent
