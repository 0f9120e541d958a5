/*
 * Declares a third empty NativeTemplateBase subclass, constructed with argument 0.
 */
package app.ads.floor

import template.NativeTemplateBase

class FixedFloorProvider : NativeTemplateBase(0)
