// Stand-in for Tink's Parameters: what describes a key apart from its material.
package primitives

interface KeyParameters
