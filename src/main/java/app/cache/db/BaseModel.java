/*
 * Empty base class with no fields or methods of its own.
 */
package app.cache.db;

public class BaseModel {
}
