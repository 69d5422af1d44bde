/*
 * An empty class holding no fields, methods or state.
 */
package app.download.model;

public class SettingModule {
}
