/*
 * Lets the effigy's GeckoLib model carry the item from its head equipment slot on its head bone.
 * getStackForBone picks the stack for a bone and getTransformTypeForStack picks how it is posed.
 * Both test the same two bone names, ignoring case, so they must be changed together.
 */
package com.telrora.wheel.client.renderer.layer;

import com.telrora.wheel.entity.RitualEffigyEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

public class RitualArmorLayer extends BlockAndItemGeoLayer<RitualEffigyEntity> {
    
    public RitualArmorLayer(GeoRenderer<RitualEffigyEntity> renderer) {
        super(renderer);
    }
    
    @Override
    @Nullable
    protected ItemStack getStackForBone(GeoBone bone, RitualEffigyEntity animatable) {
        String boneName = bone.getName();
        
        // Matches either "head" or "bipedHead" in any letter case, so "HEAD" also counts.
        if (boneName.equalsIgnoreCase("head") || boneName.equalsIgnoreCase("bipedHead")) {
            return animatable.m_6844_(EquipmentSlot.HEAD);
        }
        
        // Every other bone is given no stack.
        return null;
    }
    
    @Override
    protected ItemDisplayContext getTransformTypeForStack(GeoBone bone, ItemStack stack, RitualEffigyEntity animatable) {
        String boneName = bone.getName();
        
        if (boneName.equalsIgnoreCase("head") || boneName.equalsIgnoreCase("bipedHead")) {
            return ItemDisplayContext.HEAD;
        }
        
        // FIXED covers any non-head bone, although getStackForBone gives those bones no stack.
        return ItemDisplayContext.FIXED;
    }
    
    /**
     * Hands straight to the parent, which keeps its default placement of the stack on the bone.
     */
    @Override
    protected void renderStackForBone(PoseStack poseStack, GeoBone bone, ItemStack stack, RitualEffigyEntity animatable, MultiBufferSource bufferSource, float partialTick, int packedLight, int packedOverlay) {
        super.renderStackForBone(poseStack, bone, stack, animatable, bufferSource, partialTick, packedLight, packedOverlay);
    }
}
