// Stand-in for Iron's Spells 'n Spellbooks' MagicData.
package io.redspace.ironsspellbooks.api.magic;

public class MagicData {
}
