#!/bin/sh
# Run by Maven (generate-sources): unpacks the classes of the AARs that Maven copied into
# target/aar-compile (main) and target/aar-test (tests only), and compiles the app's resources
# and the AARs' with Debian's aapt into the R classes and target/resources.ap_ for Robolectric.
set -e
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/aapt $t/aar
res=""
pkgs=""
for kind in compile test; do
    out=$t/classes
    [ $kind = test ] && out=$t/test-classes
    for aar in $t/aar-$kind/*.aar; do
        [ -f "$aar" ] || continue
        dir=$t/aar/$(basename "$aar" .aar)
        rm -rf "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d $out
        done
        [ $kind = compile ] || continue
        [ -d "$dir/res" ] && res="$res -S $dir/res"
        if [ -s "$dir/R.txt" ]; then
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            pkgs="$pkgs${pkgs:+:}$pkg"
        fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/aapt --extra-packages "$pkgs" -F $t/resources.ap_
