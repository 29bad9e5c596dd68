// Stand-in for jp.wasabeef.transformers.types.GravityVertical (wasabeef transformers, not served): where a crop
// keeps the picture vertically.
package jp.wasabeef.transformers.types

enum class GravityVertical { TOP, CENTER, BOTTOM }
