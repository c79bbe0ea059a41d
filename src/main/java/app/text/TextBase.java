/*
 * Subclass of StringsBase that adds no members of its own.
 */
package app.text;

import strings.StringsBase;

public class TextBase extends StringsBase {
}
