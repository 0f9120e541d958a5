package ixlador

import app.meltezo.ComponentProvider

/** Public API of the LanviTec module. */
internal interface LanviTecApi: ComponentProvider
