#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks the AARs that the dependency plugin listed
# (classes into target/classes, test ones into target/test-classes) and makes R for the app and
# every library, and the resources apk that Robolectric reads, with one run of Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
rm -rf target/aar
mkdir -p target/aar target/classes target/test-classes target/generated-sources/aapt target/robolectric
res=(-S src/main/res)
packages=()

unpack() { # $1 list of AARs, $2 where their classes go
    local aar dir jar
    IFS=: read -r -a aars < "$1" || true
    for aar in "${aars[@]}"; do
        dir=target/aar/$(basename "$aar" .aar)
        [ -d "$dir" ] && continue # the test list repeats the main one
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
        done
        if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            # aapt v1 reads no <id name="x"/> shorthand, as aapt2 writes it.
            { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g'
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
}

unpack target/aar-main.txt target/classes
unpack target/aar-test.txt target/test-classes

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
    ${extra:+--extra-packages "$extra"} -J target/generated-sources/aapt -F target/robolectric/resources.ap_
