// Stand-in for Forge 47's ExistingFileHelper.
package net.minecraftforge.common.data;

public class ExistingFileHelper {}
