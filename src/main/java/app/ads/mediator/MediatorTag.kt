/*
 * Logger2 subclass providing one shared EasyMediator tag instance for mediator logging.
 */
package app.ads.mediator

import app.logging2.Logger2

class MediatorTag(tag: String, packageName: String) : Logger2(tag, packageName) {
    companion object {
        val easyMediator = MediatorTag("EasyMediator", "com.lorrafen.ads.mediator")
    }
}
